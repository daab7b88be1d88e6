/*
 * A plain mutable holder filled through its setters and read back through its getters; both ids
 * are boxed Long, so an id or parent id that was never set reads as null rather than zero.
 */
package test.pv.manager;

/**
 * One permissible value row: its id, concept code, value, parent concept code and parent id.
 */
public class PermissibleValue {

	private Long id;
	private String conceptCode;
	private String value;
	private String parentConceptCode;
	/**
	 * Set separately from parentConceptCode; nothing here checks that the two name the same
	 * parent.
	 */
	private Long parentId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getConceptCode() {
		return conceptCode;
	}

	public void setConceptCode(String conceptCode) {
		this.conceptCode = conceptCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getParentConceptCode() {
		return parentConceptCode;
	}

	public void setParentConceptCode(String parentConceptCode) {
		this.parentConceptCode = parentConceptCode;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
}
