/*
 * Room-annotated class with the same five private text fields as ListBASH and no methods.
 */
package com.welrolia.nonroadmachinery.utils;

import androidx.room.Entity;

@Entity
public class ListUserBASH {
    private String jxqy;
    private String jxlx;
    private String fdjNumber;
    private String ffStage;
    private String chexkStage;
}
