package viin.showtianjin.baiduMaps;

/**
 * 泡泡显示完成后的监听
 */
public interface OnMapClickerLister {
    /**
     * Called once the bubble of a tapped marker is shown.
     */
    void handOver();
}
