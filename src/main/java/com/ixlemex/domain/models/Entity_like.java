/*
 * Body of make_entity_like and make_entity_unlike, carrying the entity id as a string.
 */
package com.ixlemex.domain.models;

public class Entity_like {
    private String entity_id;

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }
}
