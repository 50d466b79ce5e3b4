/*
 * Holds a contract id, a PDF URI string and an int status, all stored with no checks.
 */
package com.example.zonghenggongkao.Bean;

public class SignContractBean {

    private int contractId;
    private String pdfUri;
    /**
     * status is a bare int whose values are not defined here, and 0 is also the unset value.
     */
    private int status;

    public int getContractId() {
        return contractId;
    }

    public String getPdfUri() {
        return pdfUri;
    }

    public int getStatus() {
        return status;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setPdfUri(String pdfUri) {
        this.pdfUri = pdfUri;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
