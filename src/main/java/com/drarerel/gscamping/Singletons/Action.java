package com.drarerel.gscamping.Singletons;

/**
 * Analytics event actions.
 */
public enum Action {
    CLICK, QUERY, SAVE, ADD, DELETE, SHARE
}
