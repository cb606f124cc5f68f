package com.owen.base.datetime;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算文件md5的
 */
public class Md5Utils {
    private static final String ALGORITHM = "MD5";


    /**
     * Computes the digest for a file
     *
     * @param updateFile The file to be verified
     * @return The digest for the file or {@code null} if the digest could not
     * be calculated
     */
    public static String digestFile(final File updateFile) {

        // errMsg is switched after the digest is obtained, so the log tells an algorithm failure
        // apart from a missing file.
        String errMsg = "Exception while getting digest";

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(Md5Utils.ALGORITHM);
            errMsg = "Exception while getting FileInputStream";
            final InputStream is = new FileInputStream(updateFile);

            final byte[] buffer = new byte[8192];
            int read;

            try {
                // The loop ends when read returns -1 at end of file.
                while ((read = is.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }
                final byte[] md5sum = digest.digest();
                // The sign argument 1 keeps the digest positive. BigInteger drops leading zeros,
                // so a digest starting 0x0a gives 31 hex digits before padding.
                final BigInteger bigInt = new BigInteger(1, md5sum);
                final String output = bigInt.toString(16);
                // Fill to 32 chars
                return String.format("%32s", output).replace(' ', '0');
            } catch (final IOException e) {
                // Read errors escape as an unchecked exception. Only a missing file or algorithm
                // returns null.
                throw new RuntimeException("Unable to process file for MD5", e);
            } finally {
                try {
                    // The stream is closed on both the success and the failure path, and close
                    // errors are logged rather than thrown.
                    is.close();
                } catch (final IOException e) {
                    Log.e(ALGORITHM, "Exception on closing MD5 input stream", e);
                }
            }
        } catch (final NoSuchAlgorithmException e) {
            Log.e(ALGORITHM, errMsg, e);
            return null;
        } catch (final FileNotFoundException e) {
            Log.e(ALGORITHM, errMsg, e);
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes of string. Any failure, including a null string, returns "".
     */
    public static String md5(String string) {
        byte[] hash;

        try {
            MessageDigest   messageDigest  = MessageDigest.getInstance(ALGORITHM);
            messageDigest .reset();
            messageDigest .update(string.getBytes("UTF-8"));
            hash = messageDigest .digest();
        } catch (Exception e) {

            return "";
        }
        //对生成的16字节数组进行补零操作
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // The masks undo sign extension of negative bytes, and each byte yields exactly two
            // digits, so 0x0a becomes "0a".
            hex.append(Integer.toHexString((b & 0xF0) >> 4));
            hex.append(Integer.toHexString(b & 0x0F));
        }
        return hex.toString();
    }

    /**
     * Verifies a file
     *
     * @param md5         The MD5 digest the update file should be verified against
     * @param updateFile The file to be verified
     * @return {@code true} if the {@code updateFile} is valid according to
     * {@code md5}
     */
    public static boolean verifyFile(final String md5, final File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            Log.e(ALGORITHM, "MD5 string empty or updateFile null");
            return false;
        }

        final String calculatedDigest = digestFile(updateFile);
        if (calculatedDigest == null) {
            Log.e(ALGORITHM, "calculatedDigest null");
            return false;
        }
        Log.v(ALGORITHM, "Calculated digest: " + calculatedDigest);
        Log.v(ALGORITHM, "Provided digest: " + md5);
        // The comparison ignores case, so uppercase and lowercase hex digests both match.
        return calculatedDigest.equalsIgnoreCase(md5);
    }
}
