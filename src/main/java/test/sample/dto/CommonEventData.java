package test.sample.dto;

/**
 * The form context and the object that a form's data record belongs to.
 */
public class CommonEventData {

	/**
	 * Both ids are boxed, so an unset one stays null rather than 0.
	 */
	private Long formCtxtId;
	private Long objectId;

	public Long getFormCtxtId() {
		return formCtxtId;
	}

	public void setFormCtxtId(Long formCtxtId) {
		this.formCtxtId = formCtxtId;
	}

	public Long getObjectId() {
		return objectId;
	}

	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}
}
