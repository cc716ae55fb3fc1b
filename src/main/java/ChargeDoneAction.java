/**
 * Shows a fixed notice that charging finished, with the recharge limits.
 */
final class ChargeDoneAction implements Action {
    ChargeDoneAction(ShopScreen chatScreen) {
    }

    public final void execute() {
        GameCore.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút và ít hơn 10 lần trong 1 ngày.");
    }
}
