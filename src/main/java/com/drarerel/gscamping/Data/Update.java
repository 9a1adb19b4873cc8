/*
 * Jackson maps a JSON object into a version number and three change groups (deletes, updates and
 * creates), with creates sharing the ModelUpdate type.
 */
package com.drarerel.gscamping.Data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Update {
    /**
     * Jackson binds through these annotations, so the underscore field names never appear in the
     * JSON.
     */
    @JsonProperty("current_version")
    private int _currentVersion;

    @JsonProperty("delete")
    private ModelDelete _deletes;

    @JsonProperty("update")
    private ModelUpdate _updates;

    @JsonProperty("create")
    private ModelUpdate _creates;

    public int getCurrentVersion() {
        return _currentVersion;
    }

    public ModelDelete getDeletes() {
        return _deletes;
    }

    public ModelUpdate getUpdates() {
        return _updates;
    }

    public ModelUpdate getCreates() {
        return _creates;
    }
}
