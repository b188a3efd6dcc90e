/*
 * Holds one image link string, set through the constructor or the setter and read back through the
 * getter.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

public class Image_Sample_Activity {

    private String img_link_3D;

    public Image_Sample_Activity(){}
    public Image_Sample_Activity(String image_link){
        this.img_link_3D = image_link;
    }

    public String getImg_link_3D() {
        return img_link_3D;
    }

    public void setImg_link_3D(String img_link_3D) {
        this.img_link_3D = img_link_3D;
    }
}
