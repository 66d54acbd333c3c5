/*
 * Orders file paths newest first by modification time, comparing the files named by each element's
 * string form.
 */
package com.braralor.activity.ajiasearch.zxingscanner.picture;

import java.io.File;
import java.util.Comparator;

public class SortPictureList  implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        String a = lhs.toString(); //方法内部转为String
        String b = rhs.toString(); //方法内部转为String
        File fileA = new File(a);
        File fileB = new File(b);
        // A file modified at 100 against one at 200 returns 1 and is placed after it; missing
        // files report 0 and sink to the end.
        if(fileA.lastModified()<fileB.lastModified()){
            return 1;
        }else if(fileA.lastModified()>fileB.lastModified()){
            return -1;
        }else
            return 0;
    }
}
