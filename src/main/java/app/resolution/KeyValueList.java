/*
 * Collects "key=value" strings for an object and renders them as its simple class name followed by
 * the entries in braces.
 */
package app.resolution;

import common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class KeyValueList {
   public final Object target;
   /**
    * Entries are kept as preformatted strings in insertion order. Duplicate keys are all kept.
    */
   public final Cloneable entries = (Cloneable) (new ArrayList());

   public int state;

   public KeyValueList(Object target) {
      state = 1;
      AppUtils.checkNotNull(target);
      this.target = target;
   }

   /**
    * The variant argument is ignored.
    */
   public KeyValueList(Object target, int variant) {
      this(target);
   }

   @Override
   public final String toString() {
      // The state is always 1 after construction, so the custom format is used. For example,
      // addEntry(5, "id") then addEntry(null, "name") on a Foo gives "Foo{id=5, name=null}".
      switch (state) {
         case 1: {
            StringBuilder builder = new StringBuilder(100);
            builder.append(target.getClass().getSimpleName());
            builder.append('{');
            List list = (List) entries;
            int size = list.size();
            for (int i = 0; i < size; i++) {
               builder.append((String) list.get(i));
               if (i < size - 1) {
                  builder.append(", ");
               }
            }
            return builder.append('}').toString();
         }
         default:
            return super.toString();
      }
   }

   public final void addEntry(Object value, String key) {
      List list = (List) this.entries;
      String valueText = String.valueOf(value);
      // The capacity is exactly key, "=" and value. A null key throws here, while a null value
      // becomes "null".
      StringBuilder entry = new StringBuilder(key.length() + 1 + valueText.length());
      entry.append(key);
      entry.append("=");
      entry.append(valueText);
      list.add(entry.toString());
   }
}
