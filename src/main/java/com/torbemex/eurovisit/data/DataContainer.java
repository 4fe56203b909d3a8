/*
 * Keeps the loaded app data in memory: lists of phrases, languages, root content elements,
 * emergency numbers and blacklist items, plus the active user. Each setter stores the reference it
 * is given and each getter returns that same reference, so callers share one list. Every field
 * stays null until its setter runs.
 */
package com.torbemex.eurovisit.data;

import com.torbemex.eurovisit.data.blacklist.BlacklistItem;
import com.torbemex.eurovisit.data.content.Element;
import com.torbemex.eurovisit.data.conversation.Language;
import com.torbemex.eurovisit.data.conversation.Phrase;
import com.torbemex.eurovisit.data.emergency.EmergencyNumber;
import com.torbemex.eurovisit.data.userdata.UserData;

import java.util.List;

/**
 * Holds the application's data in memory.
 */
public class DataContainer {

    private List<Phrase>        phrases;
    private List<Language>      languages;
    private List<Element>       contentRootElements;
    private List<EmergencyNumber> emergencyNumbers;
    private List<BlacklistItem> blacklist;

    //Currently logged user
    private UserData activeUser;

    public List<Phrase> getPhrases() {
        return phrases;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getPhrases; the other setters behave the same way.
     */
    public void setPhrases(List<Phrase> phrases) {
        this.phrases = phrases;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public UserData getActiveUser() {
        return activeUser;
    }

    public void setActiveUser(UserData activeUser) {
        this.activeUser = activeUser;
    }

    public List<Element> getContentRootElements() {
        return contentRootElements;
    }

    public void setContentRootElements(List<Element> contentRootElements) {
        this.contentRootElements = contentRootElements;
    }

    public List<EmergencyNumber> getEmergencyNumbers() {
        return emergencyNumbers;
    }

    public void setEmergencyNumbers(List<EmergencyNumber> emergencyNumbers) {
        this.emergencyNumbers = emergencyNumbers;
    }

    public List<BlacklistItem> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(List<BlacklistItem> blacklist) {
        this.blacklist = blacklist;
    }
}
