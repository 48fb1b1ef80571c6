/*
 * One figure entry: id, name, video address and picture url, all stored as text and compared field
 * by field through BaseModel.
 */
package viin.showtianjin.domen;

public class FigureListModel extends BaseModel {
	private String lid;
	private String name;
	private String video;
	private String imageUrl;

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

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
