/*
 * Cover of a carrier content page: a picture url and a description, compared field by field
 * through BaseModel.
 */
package viin.showtianjin.domen;

public class CarrierContentCoverModel extends BaseModel {
	private String imageUrl;
	private String description;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
