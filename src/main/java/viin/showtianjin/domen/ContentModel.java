/*
 * Subclasses add no fields, so equality through BaseModel compares cid, name, description and
 * imageUrl together with the exact class.
 */
package viin.showtianjin.domen;

/**
 * 人物、载体、产业与优势的内容页共用的字段。
 */
public abstract class ContentModel extends BaseModel {
	private String cid;
	private String name;
	private String description;
	private String imageUrl;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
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
}
