package com.belravel.nba.mobile.statistics.team;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One named stat: its value, the short name phones show, the detail tablets show, and the
 * singular and plural names read out for it. From &lt;Stat Name="" Value="" ShortName="" Detail=""
 * NameSingular="" NamePlural=""/&gt;.
 */
public class NamedValueStat implements Serializable {

    public String name;
    public String value;
    public String shortName;
    public String detail;
    public String nameSingular = "";
    public String namePlural = "";

    public NamedValueStat(String name, String value, String shortName, String detail) {
        this.name = name;
        this.value = value;
        this.shortName = shortName;
        this.detail = detail;
    }

    public NamedValueStat(Node node) {
        this(node.getAttributeWithName("Name"), node.getAttributeWithName("Value"),
                node.getAttributeWithName("ShortName"), node.getAttributeWithName("Detail"));
        nameSingular = node.getAttributeWithName("NameSingular");
        namePlural = node.getAttributeWithName("NamePlural");
    }
}
