// Stand-in for the Pollfish SDK, which can't be had here: the setters the home screen chains; it keeps
// nothing, as no survey is ever served.
package com.pollfish.constants;

/**
 * Every setter ignores its argument and returns this, so the chain compiles but no property is
 * kept or sent anywhere.
 */
public class UserProperties {
    public UserProperties setGender(String value) { return this; }
    public UserProperties setYearOfBirth(String value) { return this; }
    public UserProperties setMaritalStatus(String value) { return this; }
    public UserProperties setParentalStatus(String value) { return this; }
    public UserProperties setEducation(String value) { return this; }
    public UserProperties setEmployment(String value) { return this; }
    public UserProperties setCareer(String value) { return this; }
    public UserProperties setRace(String value) { return this; }
    public UserProperties setIncome(String value) { return this; }
    public UserProperties setEmail(String value) { return this; }
    public UserProperties setFacebookId(String value) { return this; }
    public UserProperties setGoogleId(String value) { return this; }
    public UserProperties setTwitterId(String value) { return this; }
    public UserProperties setLinkedInId(String value) { return this; }
    public UserProperties setPhone(String value) { return this; }
    public UserProperties setName(String value) { return this; }
    public UserProperties setSurname(String value) { return this; }
    public UserProperties setCustomAttributes(String key, String value) { return this; }
}
