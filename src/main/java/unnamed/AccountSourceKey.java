/*
 * Either field may be null: equals and hashCode go through Objects, which treats two nulls as
 * equal and hashes null as 0.
 */
package unnamed;

import java.util.Objects;

/**
 * 不可变的字符串对数据类
 * 包含两个字符串字段（first 和 second），并提供 equals/hashCode/toString 实现。
 */
public final class AccountSourceKey extends GeneralUtils {

    public final String first;
    public final String second;

    public AccountSourceKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof AccountSourceKey) {
            AccountSourceKey o = (AccountSourceKey) other;
            result = Objects.equals(this.first, o.first) && Objects.equals(this.second, o.second);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // For example, a pair whose fields are both null hashes to 0 * 31 + 0 = 0.
        int firstHash = Objects.hashCode(this.first) * 31;
        return firstHash + Objects.hashCode(this.second);
    }

    @Override
    public String toString() {
        Object[] values = {this.first, this.second};
        // 简化的泛型对象 toString 生成器逻辑
        String[] fieldNames = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder sb = new StringBuilder(AccountSourceKey.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < fieldNames.length; i++) {
            sb.append(fieldNames[i]).append("=").append(values[i]);
            if (i != fieldNames.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
