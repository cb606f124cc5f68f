/*
 * Checks that Md5Utils gives lowercase hex digests for strings and files, and that its file checks
 * return null or false when the file does not exist. Each test writes its input under the
 * Robolectric application's files directory. That lets a file's digest be compared with the string
 * digest of the same text.
 */
package com.owen.base.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {
  /**
   * Expected lowercase hex digest of "abc"; both the string path and the file path are checked
   * against it.
   */
  private static final String ABC = "900150983cd24fb0d6963f7d28e17f72";

  @Test
  public void md5OfStringAndFile() throws Exception {
    assertEquals(ABC, Md5Utils.md5("abc"));
    // Null input yields an empty string, not null.
    assertEquals("", Md5Utils.md5(null));
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "abc.txt");
    Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
    assertEquals(ABC, Md5Utils.digestFile(file));
    // An upper-case expected digest still verifies, so the comparison ignores case.
    assertTrue(Md5Utils.verifyFile(ABC.toUpperCase(), file));
    assertFalse(Md5Utils.verifyFile(Md5Utils.md5("abd"), file));
    // An empty expected digest does not match a real file.
    assertFalse(Md5Utils.verifyFile("", file));
  }

  @Test
  public void missingFileHasNoDigest() {
    File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing");
    assertNull(Md5Utils.digestFile(missing));
    assertFalse(Md5Utils.verifyFile(ABC, missing));
  }

  @Test
  public void shortDigestIsPaddedToThirtyTwoDigits() throws Exception {
    // The MD5 of "jk8ssl" starts with a zero byte.
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zero.txt");
    Files.write(file.toPath(), "jk8ssl".getBytes(StandardCharsets.UTF_8));
    assertEquals(Md5Utils.md5("jk8ssl"), Md5Utils.digestFile(file));
    // A leading zero byte must still give two hex digits, so the length stays 32 rather than 30.
    assertEquals(32, Md5Utils.digestFile(file).length());
  }
}
