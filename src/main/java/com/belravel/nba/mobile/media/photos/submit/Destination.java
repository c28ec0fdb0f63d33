package com.belravel.nba.mobile.media.photos.submit;

import com.belravel.common.android.xml.Node;

/**
 * Where the photo submit screen sends a fan's photo, from a {@code <Destination>} of the
 * destinations feed: Id, Type (EMAIL: the photo goes out in an e-mail to EmailAddress with
 * EmailSubject and EmailBody; UPLOAD or anything else: it is uploaded under the id), Title,
 * Description, TitleBar, ShowInputFields, Disclaimer and DisclaimerEnabled.
 */
public class Destination {

    public enum Type {
        EMAIL, UPLOAD;

        static Type fromString(String name) {
            return "EMAIL".equalsIgnoreCase(name.trim()) ? EMAIL : UPLOAD;
        }
    }

    public String id;
    public Type type;
    public String title;
    public String description;
    public String titlebar;
    public boolean showInputFields;
    public String disclaimer;
    public boolean disclaimer_enabled;
    public String email_address;
    public String email_subject;
    public String email_body;

    public Destination(Node node) {
        id = node.getTextForChild("Id");
        type = Type.fromString(node.getTextForChild("Type"));
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        titlebar = node.getTextForChild("TitleBar");
        showInputFields = node.getBooleanChildWithName("ShowInputFields");
        disclaimer = node.getTextForChild("Disclaimer");
        disclaimer_enabled = node.getBooleanChildWithName("DisclaimerEnabled");
        email_address = node.getTextForChild("EmailAddress");
        email_subject = node.getTextForChild("EmailSubject");
        email_body = node.getTextForChild("EmailBody");
    }
}
