/*
 * One item under a question category. QuestionAdapter shows its name as a child row, and the
 * category of the first item in each list picks the group's ProblemListModel by sid.
 */
package viin.showtianjin.domen;

public class ServiceContentListModel extends BaseModel {
	private String lid;
	private String name;
	private String description;
	private String imageUrl;
	private String category;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
