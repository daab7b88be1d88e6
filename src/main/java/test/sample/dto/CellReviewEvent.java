/*
 * Holds one cell review record as get/set properties, with the form context id and object id
 * nested in appData. Every field is a boxed type or a String, so a field that is left unset stays
 * null, and nothing here checks the range of the two percentages.
 */
package test.sample.dto;

/**
 * A cell review form's data, sent as JSON with these field names.
 */
public class CellReviewEvent {

	private CommonEventData appData;
	private String comments;
	private Integer neoPlasticCellularityPct;
	/**
	 * Kept as text, so no date or time format is parsed or checked here.
	 */
	private String time;
	private Long user;
	private Integer viableCellPct;

	public CommonEventData getAppData() {
		return appData;
	}

	public void setAppData(CommonEventData appData) {
		this.appData = appData;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Integer getNeoPlasticCellularityPct() {
		return neoPlasticCellularityPct;
	}

	public void setNeoPlasticCellularityPct(Integer neoPlasticCellularityPct) {
		this.neoPlasticCellularityPct = neoPlasticCellularityPct;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Long getUser() {
		return user;
	}

	public void setUser(Long user) {
		this.user = user;
	}

	public Integer getViableCellPct() {
		return viableCellPct;
	}

	public void setViableCellPct(Integer viableCellPct) {
		this.viableCellPct = viableCellPct;
	}
}
