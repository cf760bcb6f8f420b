/*
 * Modifier element carrying four padding amounts. create builds a PaddingModifierNode from them
 * and update copies them onto an existing node, and both always set rtlAware to true. equals and
 * hashCode let the framework tell whether a new element differs from the one already applied.
 */
package unnamed;

/**
 * 填充修饰符元素
 * 包含四个方向的填充量（left, top, right, bottom）。
 */
final class PaddingModifierElement extends NodeElement2 {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public PaddingModifierElement(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // 校验：填充值不能为负数（NaN 除外）
        if (!((left >= 0.0f || Float.isNaN(left))
                & (top >= 0.0f || Float.isNaN(top))
                & (right >= 0.0f || Float.isNaN(right))
                & (bottom >= 0.0f || Float.isNaN(bottom)))) {
            // Any single negative side, for example top = -1, reaches this report. NaN sides pass
            // the check, and the fields are assigned before the check runs either way.
            Logger.error("Padding must be non-negative");
        }
    }

    /**
     * 创建填充节点并初始化其填充属性
     */
    @Override
    public final ModifierNode create() {
        PaddingModifierNode node = new PaddingModifierNode();
        node.left = left;
        node.top = top;
        node.right = right;
        node.bottom = bottom;
        node.rtlAware = true;
        return node;
    }

    /**
     * 更新已存在的填充节点属性值
     */
    @Override
    public final void update(ModifierNode modifierNode) {
        PaddingModifierNode node = (PaddingModifierNode) modifierNode;
        node.left = left;
        node.top = top;
        node.right = right;
        node.bottom = bottom;
        node.rtlAware = true;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(left) * 31;
        result = HashUtil.floatHash(top, result, 31);
        result = HashUtil.floatHash(right, result, 31);
        // 末尾的常量 1231 即 Boolean.hashCode(true)
        return (Float.hashCode(bottom) + result) * 31 + 1231;
    }

    @Override
    public final boolean equals(Object o) {
        // Any argument that is not a PaddingModifierElement, including null, becomes null here and
        // compares unequal. rtlAware is not compared because every element sets it to true.
        PaddingModifierElement other = o instanceof PaddingModifierElement ? (PaddingModifierElement) o : null;
        return other != null
                && Dp.isEqual(left, other.left) && Dp.isEqual(top, other.top)
                && Dp.isEqual(right, other.right) && Dp.isEqual(bottom, other.bottom);
    }
}
