//文件说明：数组资源对象池，对所分配的数组重复利用
//核心原理：为所分配的数组分配一块内存区域，直接利用可进行修改，节约重复开辟内存区域的时间消耗
class ArrayPoolManager {
    private Object[] m_Pool;  //数组，用于存放已分配的对象资源
    private int m_Capacity; //存放空间最大时单元数
    /**
     * -1 marks an empty pool; otherwise this is the index of the top stored object, so the pool
     * works as a stack.
     */
    private int m_NextAvail = -1; //当前有效单元

    public ArrayPoolManager(int capacity) {
        this.m_Capacity = capacity;
        m_Pool = new Object[m_Capacity];
    }

    /**
     * Hands back the most recently stored object, or null when the pool is empty.
     */
    public Object getObject() {
        if (m_NextAvail >= 0) {
            Object o = m_Pool[m_NextAvail];
            //ReleaseResources
            m_Pool[m_NextAvail--] = null;
            return o;
        } else {
            return null;
        }
    }

    public void putObject(Object o) {
        // When the pool is full, the object is silently dropped.
        if (m_NextAvail < m_Capacity - 1) {
            m_Pool[++m_NextAvail] = o;
        }
    }
}
