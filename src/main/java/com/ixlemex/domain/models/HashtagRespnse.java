package com.ixlemex.domain.models;

/**
 * Reply of insert_entity with a token. data is the new entity id.
 */
public class HashtagRespnse extends SendMobileResponse {
}
