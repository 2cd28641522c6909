// Stand-in for the app server's file side (the GCAppServer/AppServer hosts): placeholder icons, APK and media bytes, channel image thumbnails.
package com.bw.gamecomb.stubserver;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Media {
	// 可读、彼此分得开的颜色
	private static final int[] COLOURS = { 0x3F7FBF, 0xD9534F, 0x5CB85C, 0xF0AD4E, 0x8E6CC8, 0x2AA198, 0xE377C2, 0x7F7F7F };

	/** A solid-colour PNG, its colour picked from the name. */
	static byte[] png(String name, int w, int h) {
		int rgb = COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length];
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			DeflaterOutputStream dos = new DeflaterOutputStream(z, new Deflater(9));
			dos.write(raw.toByteArray());
			dos.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	private static ZipEntry entry(String name) {
		ZipEntry e = new ZipEntry(name);
		e.setTime(1388534400000L);
		return e;
	}

	/** A stand-in APK: a zip holding a note and some filler, the same bytes for the same name. */
	static byte[] apk(String name) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			// entries carry a fixed time, so that a resumed download gets the same bytes
			zip.putNextEntry(entry("README.txt"));
			zip.write(("stand-in package " + name + "\n").getBytes("UTF-8"));
			zip.putNextEntry(entry("assets/filler.bin"));
			byte[] filler = new byte[256 * 1024];
			new Random(name.hashCode()).nextBytes(filler);
			zip.write(filler);
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A tiny media file: just an ISO-BMFF 'ftyp' box of the brand the extension names. */
	static byte[] clip(String name) {
		String brand = name.endsWith(".mp4") ? "isom" : "3gp4";
		byte[] b = new byte[24];
		b[3] = 24;
		System.arraycopy("ftyp".getBytes(), 0, b, 4, 4);
		System.arraycopy(brand.getBytes(), 0, b, 8, 4);
		System.arraycopy(brand.getBytes(), 0, b, 16, 4);
		return b;
	}

	static String contentType(String path) {
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".jpg")) return "image/jpeg";
		if (path.endsWith(".gif")) return "image/gif";
		if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
		if (path.endsWith(".3gp")) return "audio/3gpp";
		if (path.endsWith(".mp4")) return "video/mp4";
		if (path.endsWith(".html")) return "text/html; charset=UTF-8";
		return "application/octet-stream";
	}

	/** The extension an uploaded image's bytes call for. */
	static String imageExt(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return ".png";
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return ".gif";
		return ".jpg";
	}

	/**
	 * A Base64 thumbnail (at most 160 px a side, JPEG) of an uploaded image; when the JDK cannot
	 * read the format, the raw bytes in Base64.
	 */
	static String thumbnail(byte[] image) {
		try {
			BufferedImage src = ImageIO.read(new ByteArrayInputStream(image));
			if (src != null) {
				double k = Math.min(1.0, 160.0 / Math.max(src.getWidth(), src.getHeight()));
				int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
				BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				dst.getGraphics().drawImage(src.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (ImageIO.write(dst, "jpg", out)) {
					return Base64.getEncoder().encodeToString(out.toByteArray());
				}
			}
		} catch (IOException e) {
			// not an image the JDK reads: fall through to the raw bytes
		}
		return Base64.getEncoder().encodeToString(image);
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** A string as a JavaScript literal inside an HTML attribute. */
	static String js(String s) {
		return "'" + html(s.replace("\\", "\\\\").replace("'", "\\'")) + "'";
	}
}
