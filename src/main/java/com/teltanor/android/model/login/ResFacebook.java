/*
 * Model of a Facebook profile reply with id, name, email and a nested picture.data.url. Every
 * getter returns an empty string instead of null.
 */
package com.teltanor.android.model.login;

public class ResFacebook {

    private String id;
    private String name;
    private String email;

    private Picture picture;
    public class Data {
        public String url;
    }
    public class Picture {
        public Data data;
    }


    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    /**
     * A null picture or data throws inside the try, the empty catch swallows it, and the method
     * returns "" as it also does when url itself is null.
     */
    public String getPhoto() {
        String url = "";
        try {
            if (picture.data.url != null)
                url = picture.data.url;
        } catch (Exception e) {
        }
        return url;
    }

}
