package viin.myLibs.listener;

/**
 * ImageLoaderUtil reads this from an ImageView's tag to report download progress.
 */
public interface DownLoadBarLister {
	/**
	 * 下载
	 * @param baifen 百分值 * 100
	 * @param basenumber 基数
	 */
	public void bar(int baifen, int basenumber);
}
