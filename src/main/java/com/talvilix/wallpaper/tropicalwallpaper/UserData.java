/*
 * Holds one user's settings and counters as a plain mutable bean. Every field is public and also
 * has a get/set pair, so both routes read and write the same value. In grabs it is filled from
 * shared preferences in onCreate, and its values then feed the display and ad conditions.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

public class UserData{

    /**
     * String fields stay null until set. grabs loads userId, token, mode, modeSetting and
     * developerId with a null default, so keys missing from preferences leave them null; fileName
     * is not set there.
     */
    public String userId;
    public String developerId;
    public String token;
    public String mode;
    public String modeSetting;
    public String fileName;

    /**
     * Counters start at zero. grabs loads each one with a default of 0, so a missing key reads the
     * same as a count that was never raised.
     */
    public long installCount;
    public long purchaseCount;
    public long exploreCount;
    public long weight;
    public long trialCount;

    public String getToken(){
        return token;
    }

    public void setToken(String token){
        this.token = token;
    }

    public String getUserId(){
        return userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public long getInstallCount(){
        return installCount;
    }

    public void setInstallCount(long installCount){
        this.installCount = installCount;
    }

    public long getPurchaseCount(){
        return purchaseCount;
    }

    public void setPurchaseCount(long purchaseCount){
        this.purchaseCount = purchaseCount;
    }

    public long getWeight(){
        return weight;
    }

    public void setWeight(long weight){
        this.weight = weight;
    }

    public long getTrialCount(){
        return trialCount;
    }

    public void setTrialCount(long trialCount){
        this.trialCount = trialCount;
    }

    public long getExploreCount(){
        return exploreCount;
    }

    public void setExploreCount(long exploreCount){
        this.exploreCount = exploreCount;
    }

    public String getMode(){
        return mode;
    }

    public void setMode(String mode){
        this.mode = mode;
    }

    public String getModeSetting(){
        return  modeSetting;
    }

    public void setModeSetting(String modeSetting){
        this.modeSetting = modeSetting;
    }

    public String getFileName(){
        return fileName;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public String getDeveloperId(){
        return developerId;
    }

    public void setDeveloperId(String developerId){
        this.developerId = developerId;
    }

}
