package com.drasatix.iwiz.file;

/**
 * Java Bean holding the case information of an IWIZ file.
 */

public class CaseInformation
{
	/* The court that the case is under control of */
	private String courtName = ""; //$NON-NLS-1$
	
	/* The case number associated with the case */
	private String caseNumber = ""; //$NON-NLS-1$

	/* the name of the firm representing the client */
	private String firmName = ""; //$NON-NLS-1$
	
	/* the address of the firm */
	private String street = ""; //$NON-NLS-1$
	
	private String city = ""; //$NON-NLS-1$
	
	private String state = ""; //$NON-NLS-1$
	
	private String zip = ""; //$NON-NLS-1$
	
	/**
	 * Unlike the fields above, other and clientName start out null. Only their getters turn that
	 * into "".
	 */
	private String other;
	
	private String clientName;
	
	public CaseInformation() { }
	
	/**
	 * Nulls are accepted here. The getters later turn any null into "". This constructor leaves
	 * other and clientName unset.
	 */
	public CaseInformation(String courtName, String caseNumber, String firmName, String street, String city, String state, String zip)
	{
		this.courtName = courtName;
		this.caseNumber = caseNumber;
		this.firmName = firmName;
		this.street = street;
		this.city = city;
		this.state = state;
		this.zip = zip;
	}

	/**
	 * This getter has a side effect: a null field is replaced by "" and stays that way. After the
	 * first read, setCourtName(null) is undone. The other getters behave the same way.
	 */
	public String getCourtName()
	{
		//make sure courtName is not null
		if(courtName == null)
			setCourtName(""); //$NON-NLS-1$
		
		return courtName;
	}

	/**
	 * The setters accept null without complaint, so a null is only visible through direct field
	 * access.
	 */
	public void setCourtName(String courtName)
	{
		this.courtName = courtName;
	}

	public String getCaseNumber()
	{
		//make sure caseNumber is not null
		if(caseNumber == null)
			setCaseNumber(""); //$NON-NLS-1$
		
		return caseNumber;
	}

	public void setCaseNumber(String caseNumber)
	{
		this.caseNumber = caseNumber;
	}

	public String getCity()
	{
		//make sure city is not null
		if(city == null)
			setCity(""); //$NON-NLS-1$
		
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getFirmName()
	{
		//make sure firmName is not null
		if(firmName == null)
			setFirmName(""); //$NON-NLS-1$
		
		return firmName;
	}

	public void setFirmName(String firmName)
	{
		this.firmName = firmName;
	}

	public String getState()
	{
		//make sure state is not null
		if(state == null)
			setState(""); //$NON-NLS-1$
		
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getStreet()
	{
		//make sure street is not null
		if(street == null)
			setStreet(""); //$NON-NLS-1$
		
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public String getZip()
	{
		//make sure zip is not null
		if(zip == null)
			setZip(""); //$NON-NLS-1$
		
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public void setOther(String text)
	{
		this.other = text;
	}
	
	public String getOther()
	{
		//make sure other is not null
		if(other == null)
			setOther(""); //$NON-NLS-1$
		
		return other;
	}
	
	public String getClientName()
	{
		//make sure client name is not null
		if(clientName == null)
			setClientName(""); //$NON-NLS-1$
		
		return clientName;
	}
	
	public void setClientName(String text)
	{
		this.clientName = text;
	}

}
