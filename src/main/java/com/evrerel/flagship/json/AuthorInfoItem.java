package com.evrerel.flagship.json;

/**
 * Notes about the author, type "author_info".
 */
public class AuthorInfoItem extends Item {
}
