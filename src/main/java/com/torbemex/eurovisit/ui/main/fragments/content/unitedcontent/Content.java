/*
 * Empty marker type; lists of it hold the child items of content rows.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent;

public interface Content {

}
