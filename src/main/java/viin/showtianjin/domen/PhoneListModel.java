/*
 * One contact. TJActivity groups these by category, in the order the categories first appear, and
 * dials phone when a child row is tapped.
 */
package viin.showtianjin.domen;

public class PhoneListModel extends BaseModel {
	private String category;
	private String name;
	private String phone;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
