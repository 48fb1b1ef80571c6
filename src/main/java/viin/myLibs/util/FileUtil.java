/*
 * Reads and writes files in one folder chosen at construction: on external storage when it is
 * mounted, otherwise under the app's internal files directory. Every method takes a bare file name
 * and resolves it against that folder through getFileAbsolutePath, so callers can write bytes,
 * test for a file, read it back as text or hash its text.
 */
package viin.myLibs.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件读写工具类
 * 
 */
public class FileUtil {

	/**
	 * Folder path without a trailing slash; getFileAbsolutePath adds one.
	 */
	public String sdPathStr;
	public FileUtil(Context context, String fileName) {
		File sd = null;
		if (checkSD()) {
			sd = Environment.getExternalStorageDirectory();
		} else {
			sd = context.getApplicationContext().getFilesDir();
		}
		sdPathStr = sd.toString() + "/" + fileName;
		File dingDongFile = new File(sdPathStr);
		// mkdir creates only the last level, so the storage root chosen above must already exist.
		if (!dingDongFile.exists()) // 如果此文件不存在则新建一个
			dingDongFile.mkdir();
	}

	/****
	 * 将图片数据写入SD中
	 * 
	 * @param fileName
	 * @param byteArray
	 * @throws IOException
	 */
	public void pictureWriteIntoSD(String fileName, byte[] byteArray)
			throws IOException {
		// A file of the same name is overwritten; errors reach the caller as IOException, and
		// finally closes the stream either way.
		File file = new File(getFileAbsolutePath(fileName));
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		try {
			bos.write(byteArray);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	/****
	 * 判断文件存在
	 * 
	 * @return
	 */
	public boolean judgeFileExist(String fileName) {
		File file = new File(getFileAbsolutePath(fileName));
		// A directory with that name does not count as present.
		if (file.exists() && file.isFile())
			return true;
		return false;
	}

	/**
	 * @param fileName
	 * @param encoding
	 * @return
	 */
	public String getSDTXT(String fileName, String encoding) {
		if (encoding == null) {
			encoding = "UTF-8";
		}
		File file = new File(getFileAbsolutePath(fileName));
		StringBuilder strBuilder = new StringBuilder();
		try {
			FileInputStream fins = new FileInputStream(file);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(fins, encoding));
			String strLine = null;
			// readLine drops line endings, so multi-line text comes back joined with no
			// separators.
			while ((strLine = bufferedReader.readLine()) != null) {
				strBuilder.append(strLine);
			}
			bufferedReader.close();
			fins.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing file, gives null rather than partial text.
			return null;
		}
		return strBuilder.toString();
	}

	/**
	 * 取得文件绝对路径
	 * 
	 * @param fileName
	 * @return
	 */
	public String getFileAbsolutePath(String fileName) {
		return sdPathStr + "/" + fileName;
	}

	/**
	 * 取 MD5
	 * 
	 * @param fileName
	 * @return
	 */
	public String getMD5(String fileName, String encoding) {
		// A missing file is first created empty, so the hash is taken over empty content instead
		// of failing.
		File file = getObjectPathFile(fileName);
		byte[] byteArray = getObjectFileByteArray(file, encoding);
		return EncodeUtil.makeMD5(byteArray);
	}

	/**
	 * 获取文件名称文件
	 * 
	 * @param fileName
	 * @return
	 */
	public File getObjectPathFile(String fileName) {
		File file = new File(getFileAbsolutePath(fileName));
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The file is returned even when creating it failed.
		return file;

	}

	/**
	 * 获取文件的字节
	 * 
	 * @param file
	 * @param encoding
	 * @return
	 */
	private byte[] getObjectFileByteArray(File file, String encoding) {
		if (encoding == null) {
			encoding = "UTF-8";
		}
		StringBuilder strBuilder = new StringBuilder();
		try {
			FileInputStream fins = new FileInputStream(file);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(fins, encoding));
			String strLine = null;
			// Lines are joined as in getSDTXT, but on failure the text read so far, possibly
			// empty, is returned instead of null.
			while ((strLine = bufferedReader.readLine()) != null) {
				strBuilder.append(strLine);

			}
			bufferedReader.close();
			fins.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// getBytes uses the platform default charset here, not the encoding used for reading.
		return strBuilder.toString().getBytes();
	}

	/**
	 * 检查SD卡是否可写
	 */
	private boolean checkSD() {
		boolean flag;
		String status = Environment.getExternalStorageState();
		// MEDIA_MOUNTED means the storage is mounted with read and write access.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

}
