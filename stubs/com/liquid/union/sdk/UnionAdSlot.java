// Stand-in for the union ad SDK: an ad request slot.
package com.liquid.union.sdk;

public class UnionAdSlot {
    public long slotId;
    public int adCount, width, height, template;

    public static class Builder {
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long id) { slot.slotId = id; return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setExpressViewSize(int width, int height) { slot.width = width; slot.height = height; return this; }

        public Builder setTemplate(int template) { slot.template = template; return this; }

        public UnionAdSlot build() { return slot; }
    }
}
