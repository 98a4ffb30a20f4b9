/*
 * Plain holder for one popup entry: an index, a display name, a tag and a selected flag. The
 * three-argument constructor delegates to the four-argument one with selected false; selected has
 * no getter or setter and is read and written directly.
 */
package com.dorvinia.squeak.common.base.utils.popup;

public class PopupItem {

       public String name;
       public int index;
       public  String tag;
       public boolean selected;

       public PopupItem(int index, String name, String tag) {
              this(index, name, tag, false);
       }

       public String getName() {
              return name;
       }

       public int getIndex() {
              return index;
       }

       public String getTag() {
              return tag;
       }

       public void setName(String name) {
              this.name = name;
       }

       public void setIndex(int index) {
              this.index = index;
       }

       public void setTag(String tag) {
              this.tag = tag;
       }

       public  PopupItem(int id, String label, String tag, boolean sel){
           this.name=label;
           this.tag = tag;
           this.index=id;
           this.selected=sel;
       }
   }
