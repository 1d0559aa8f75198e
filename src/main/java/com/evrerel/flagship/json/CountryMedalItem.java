package com.evrerel.flagship.json;

/**
 * One country's line of an Olympics medal table, as the feed sends it.
 */
public class CountryMedalItem {
    private Integer rank;
    private String label;
    private Integer gold;
    private Integer silver;
    private Integer bronze;
    private String icon;

    public Integer getRank() { return rank; }

    public String getLabel() { return label; }

    public Integer getGold() { return gold; }

    public Integer getSilver() { return silver; }

    public Integer getBronze() { return bronze; }

    public String getIcon() { return icon; }
}
