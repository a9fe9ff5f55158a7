// Stand-in for the Bigo Ads SDK: what the ad requests share, the slot and the bid, set through their builders.
package sg.bigo.ads.api;

public class PlainRequest {
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        public B withSlotId(String slotId) {
            return (B) this;
        }

        public B withBid(String bid) {
            return (B) this;
        }
    }
}
