/*
 * Checks the file path layout: zero-padded folders for modelo (4 digits), calidad and color (3
 * digits each), and a file name joining them with view and size. The second case swaps the color
 * folder for an extra folder and uses an _9 internal id.
 */
package com.quaravo.consultaimagenesarticulos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InternalURIManagerTest {

    @Test
    public void fileUriWithColor() {
        assertEquals("base/1/photos/2020/V/123/2/p/0012/005/007/0012005007FRONTBIG.jpg",
                InternalURIManager.getFileURI("base", 1, 2020, "V", 123, 2, 12, 5, 7, "FRONT", "BIG"));
    }

    @Test
    public void fileUriWithAdditionalFolderAndInternalIdWithoutColor() {
        assertEquals("base/1/photos/2020/V/123/2/p/0012/005/extra/0012005_9FRONTBIG.jpg",
                InternalURIManager.getFileURI("base", 1, 2020, "V", 123, 2, 12, 5, null, "extra", 9, "FRONT", "BIG"));
    }
}
