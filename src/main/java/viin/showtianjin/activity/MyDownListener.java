/*
 * Declares a single callback, onClick, which takes no arguments.
 */
package viin.showtianjin.activity;

/**
 *@category 下载图片的监听
 */
public interface MyDownListener {
	public void onClick();
}
