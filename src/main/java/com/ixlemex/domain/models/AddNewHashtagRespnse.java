package com.ixlemex.domain.models;

/**
 * Reply of get_bank_url (data is the payment address) and of insert_entity without a token (data is
 * the new entity id).
 */
public class AddNewHashtagRespnse extends SendMobileResponse {
}
