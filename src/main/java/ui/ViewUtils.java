/*
 * Static helpers that share no state and can be called in any order. They append a short object
 * identity to a StringBuilder, hash a file's bytes with MD5 into hex, search a view's children by
 * id, and build a CoroutineLiveData from a context, a timeout and a block.
 */
package ui;

import androidx.lifecycle.CoroutineLiveData;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

public class ViewUtils {
    /**
     * Appends the class name, an opening brace and the identity hash in hex, such as Foo{1b6d3586,
     * with no closing brace; null appends the text null and no brace.
     */
    public static void appendObjectIdentity(Object object, StringBuilder sb) {
        if (object == null) {
            sb.append("null");
            return;
        }
        String simpleName = object.getClass().getSimpleName();
        // Anonymous classes have no simple name: use the last part of the full name
        if (simpleName.length() <= 0) {
            // For an anonymous class named a.b.Outer$1, this yields Outer$1.
            simpleName = object.getClass().getName();
            // A name with no dot is kept whole.
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(object)));
    }

    public static final String md5(String path) throws IOException, NoSuchAlgorithmException {
        InputStream inputStream;
        inputStream = new BufferedInputStream(new FileInputStream(new File(path)), 1024);
        String bigInteger;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                // A read of 0 bytes changes nothing and the loop reads again; only -1 ends it.
                if (read > 0) {
                    instance.update(bArr, 0, read);
                }
                if (read == -1) {
                    // Signum 1 makes the digest positive, and toString(16) drops leading zeros, so
                    // a digest whose first byte is below 0x10 yields fewer than 32 hex digits.
                    bigInteger = new BigInteger(1, instance.digest()).toString(16);
                    break;
                }
            }
        } catch (Throwable th) {
            // Any failure, including one from MessageDigest.getInstance, closes the stream first;
            // an error from close is attached to the original as suppressed, and the original is
            // rethrown.
            try {
                inputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        inputStream.close();
        return bigInteger;
    }

    public static <T extends View> T findViewByIdRecursive(View view, int i) {
        // The view itself is never matched, so a plain View whose own id equals i still gives
        // null.
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            // Each child's findViewById searches that child and its descendants, and the first hit
            // in child index order is returned through an unchecked cast.
            View findViewById = viewGroup.getChildAt(i2).findViewById(i);
            if (findViewById != null) {
                return (T) findViewById;
            }
        }
        return null;
    }

    /** The name the dialogs use for {@link #findViewByIdRecursive}. */
    public static <T extends View> T findChildViewById(View view, int id) {
        return findViewByIdRecursive(view, id);
    }

    // Bit 0 of the mask selects the default context, bit 1 the default timeout
    public static LiveData asLiveData(CoroutineContext coroutineContext, long j, Function2 requestFunction, int i) {
        CoroutineContext context;
        if ((i & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        } else {
            context = coroutineContext;
        }
        if ((i & 2) != 0) {
            // For example, mask 3 gives the empty context and a timeout of 5000, while mask 0
            // keeps both arguments.
            j = 5000;
        }
        // This can only fail when bit 0 is clear and a null context was passed.
        Intrinsics.checkNotNullParameter(context, "context");
        return new CoroutineLiveData(context, j, requestFunction);
    }
}
