package garteto.model;

import java.util.HashMap;

/**
 * The session's awards, looked up by the string form of their id.
 */
public class AwardProvider
{
    /**
     * At most one award per key.
     */
    private final HashMap<String, UserScore> awards;
    
    public AwardProvider() {
        this.awards = new HashMap<String, UserScore>();
    }
    
    /**
     * An award with the same id replaces the earlier one.
     */
    public void add(final UserScore award) {
        // Keyed by String.valueOf of the id, so getAward must be given that same text form.
        this.awards.put(String.valueOf(award.getId()), award);
    }
    
    /**
     * Returns null for an unknown key.
     */
    public UserScore getAward(final String key) {
        return this.awards.get(key);
    }
}
