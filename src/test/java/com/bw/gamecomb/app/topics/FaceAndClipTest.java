package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.utils.FaceConversionUtil;
import com.bw.gamecomb.app.utils.MediaPlayerUtil;
import com.bw.gamecomb.app.utils.SDCardKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The rules under the comments: [code] shown as face images, a voice clip's Base64 made back into its .3gp file. */
@RunWith(RobolectricTestRunner.class)
public class FaceAndClipTest extends ServerTestBase {

	@Test
	public void knownCodesInTextBecomeFaceImagesAndOthersStayText() {
		Context app = RuntimeEnvironment.getApplication();
		FaceConversionUtil faces = FaceConversionUtil.getInstace();
		faces.getFileText(app);
		SpannableString s = faces.getExpressionString(app, "好[微笑]看[没有这个][惊恐]");
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals("[微笑]", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
		assertEquals("[惊恐]", s.subSequence(s.getSpanStart(spans[1]), s.getSpanEnd(spans[1])).toString());
		assertEquals(R.drawable.emoji_27, shadowOf(spans[1].getDrawable()).getCreatedFromResId());
		assertTrue(spans[0].getDrawable().getBounds().width() > 0);
	}

	@Test
	public void aBase64ClipIsWrittenOnceAsA3gpFile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] clip = new byte[3000];
		for (int i = 0; i < clip.length; i++) {
			clip[i] = (byte) (i * 7);
		}
		String base64 = Base64.encodeToString(clip, Base64.DEFAULT);
		MediaPlayerUtil player = new MediaPlayerUtil(null, false);
		File f = player.getMyAudioFile(base64);
		assertTrue(f.getName().endsWith(".3gp"));
		assertEquals(new File(SDCardKit.getAudioFilePath()), f.getParentFile());
		assertArrayEquals(clip, Files.readAllBytes(f.toPath()));
		long written = f.lastModified();
		assertEquals(f, player.getMyAudioFile(base64));
		assertEquals(written, f.lastModified());
	}
}
