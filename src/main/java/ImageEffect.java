/**
 * Sets the alpha byte of each ARGB pixel in place and keeps its RGB bits. The two-argument form
 * passes 0xFFFFFFFF keys, which masked pixels never match, so every pixel gets alpha, or zero if
 * alpha isn't positive.
 */
class ImageEffect {
    // 按像素设置透明度：颜色等于 wKey 的像素全透明，等于 onKey 的像素不透明，其余使用 alpha
    public static void blend(int[] buffer, int alpha, int wKey, int onKey) {
        int len = buffer.length;
        for (int i = 0; i < len; ++i) {
            int a = 0;
            int v = buffer[i] & 0x00FFFFFF;
            if (wKey == v) {
                a = 0;
            } else if (onKey == v) {
                a = 255;
            } else if (alpha > 0){
                a = alpha;
            }
            buffer[i] = v + (a << 24);
        }
    }    
    public static void blend(int[] buffer, int alpha) {
        blend(buffer, alpha, 0xFFFFFFFF, 0xFFFFFFFF);
    }
    
}
