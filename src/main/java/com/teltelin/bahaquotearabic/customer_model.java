package com.teltelin.bahaquotearabic;

/**
 * One customer row: company name, mail, phone, address and the user it is assigned to.
 */
public class customer_model {

    private String companyname, companymail, companyphone, companyadd, asignUser;

    public customer_model(String companyname, String companymail, String companyphone, String companyadd) {
        this.companyname = companyname;
        this.companymail = companymail;
        this.companyphone = companyphone;
        this.companyadd = companyadd;
    }

    public String getCompanyname() { return companyname; }

    public String getCompanymail() { return companymail; }

    public String getCompanyphone() { return companyphone; }

    public String getCompanyadd() { return companyadd; }

    public String getAsignUser() { return asignUser; }
}
