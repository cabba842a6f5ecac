/*
 * Holds one cause list entry's court, case, serial and party strings. All of these are fixed at
 * construction except repeat, which also has a setter. The constructor expands a one-letter case
 * type code into display text, and unknown codes pass through unchanged.
 */
package or.dan.bean;

public class CauseListBean {
	
	/**
	 * Every field defaults to null, but the constructor assigns each one, repeat included through
	 * setRepeat.
	 */
	private String courtNo=null,caseNo=null,SNo=null,Party1=null,Party2=null,Party1_Ad=null,Party2_Ad=null,CaseType=null,repeat=null;
	/**
	 * c_type must be non-null because toUpperCase is called on it, and matching ignores case, so
	 * "d" yields "DAILY CASE".
	 */
	public CauseListBean(String c_number,String c_no,String s_no,String party1,String party2,String party1_name , String party2_name, String c_type, String aRepeat)
	{
		this.courtNo=c_number;
		this.caseNo=c_no;
		this.SNo=s_no;
		this.Party1=party1;
		this.Party2=party2;
		Party1_Ad=party1_name;
		this.Party2_Ad=party2_name;
		
		// Map the one-letter case type code to its display text
		switch(c_type.toUpperCase()){
		case "D": this.CaseType = "DAILY CASE";
			break;
		case "E":	this.CaseType = "ADDITIONAL CASE";
			break;
 		case "A": this.CaseType = "MISC. APPLICATION";
			break;
		case "C":	this.CaseType = "CORRECTION APPLI.";
			break;
		case "F": this.CaseType = "FRESH CASE";
			break;
		case "S":	this.CaseType = "SUPPLEMENTORY CASE";
			break;
		case "B": 	this.CaseType = "BACKLOG CASE";
			break;
 		case "W": 	this.CaseType = "WEEKLY CASE";
			break;
 		case "T": 	this.CaseType = "TRANSFER";
 			break;	
		case "R": 	this.CaseType = "REVISED";
 			break;	
		// Unmatched codes, such as multi-letter or empty strings, are stored exactly as given,
		// keeping their original case.
		default : this.CaseType = c_type;
 			break;
		
		}
		setRepeat(aRepeat);
		
	}
	
	
	
	public String getCourtNo()
	{
		return this.courtNo;
	}
	public String getCaseNo()
	{
		return this.caseNo;
	}
	public String getSNo()
	{
		return this.SNo;
	}
	public String getParty1()
	{
		return this.Party1;
	}
	public String getParty2()
	{
		return this.Party2;
	}
	public String getParty1_Ad()
	{
		return this.Party1_Ad;
	}
	public String getParty2_Ad()
	{
		return this.Party2_Ad;
	}
	
	public String getCaseType()
	{
		return this.CaseType;
	}



	public String getRepeat() {
		return repeat;
	}



	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	
}
