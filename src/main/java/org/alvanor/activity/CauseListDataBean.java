/*
 * Holds one cause-list case in public final fields that the constructor sets once and nothing
 * changes afterwards.
 */
package org.alvanor.activity;

/**
 * One row of the CauseList table, in its column order.
 */
public class CauseListDataBean {

	public final int court_no;
	public final String case_no, case_type, CaseNoFull, party_one, party_two, date_of_case, TimeStamp;

	/**
	 * Arguments must be passed in table column order, because each one is copied straight into the
	 * field of the same name.
	 */
	public CauseListDataBean(int court_no, String case_no, String case_type, String CaseNoFull,
			String party_one, String party_two, String date_of_case, String TimeStamp) {
		this.court_no = court_no;
		this.case_no = case_no;
		this.case_type = case_type;
		this.CaseNoFull = CaseNoFull;
		this.party_one = party_one;
		this.party_two = party_two;
		this.date_of_case = date_of_case;
		this.TimeStamp = TimeStamp;
	}
}
