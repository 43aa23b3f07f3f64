/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.ralnonia.tadweer.models;

public class PagingFilter {
}
