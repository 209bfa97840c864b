package com.cyrevik.tapwater.manager.ui.vo;

/**
 * A scanned meter QR code. isBindQrcode is 1 for the app's own binding codes, whose content is the
 * decoded bind code; any other scan has isBindQrcode 0 and keeps the raw content, with an MD5
 * digest as contentMd5 and contentDisplay.
 */
public class BindQrcodeVo {

    private int isBindQrcode;

    private String content;

    private String contentDisplay;

    private String contentMd5;

    public int getIsBindQrcode() {
        return isBindQrcode;
    }

    public void setIsBindQrcode(int isBindQrcode) {
        this.isBindQrcode = isBindQrcode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentDisplay() {
        return contentDisplay;
    }

    public void setContentDisplay(String contentDisplay) {
        this.contentDisplay = contentDisplay;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    @Override
    public String toString() {
        return "BindQrcodeVo{" +
                "isBindQrcode=" + isBindQrcode +
                ", contentDisplay='" + contentDisplay + '\'' +
                ", contentMd5='" + contentMd5 + '\'' +
                '}';
    }
}
