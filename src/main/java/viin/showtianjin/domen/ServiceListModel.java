/*
 * One service row. When it is tapped, TJActivity passes its name, its lid as id, and its flag to
 * ServiceActivity.
 */
package viin.showtianjin.domen;

public class ServiceListModel extends BaseModel {
	private String lid;
	private String name;
	private String imageUrl;
	private String flag;

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
