/**
 * Holds one shop entry: gold and coin prices, count, experience, name, tag, note, a marked flag
 * and an icon. Each price setter also stores the display text for that price, which is
 * GameCore.formatMoney of the price followed by its unit label from GameLabels.
 */
public final class ShopItem
{

    public int goldPrice;
    public int coinPrice;
    public int count;
    public int exp;
    public String name;
    public String coinPriceText;
    public String goldPriceText;
    public String tag;
    public String note;
    
    public boolean marked = false;
    public Picture icon;

    public final void setGoldPrice(int price)
    {
        goldPrice = price;
        goldPriceText = (new StringBuffer(String.valueOf(GameCore.formatMoney(price)))).append(GameLabels.goldUnit).toString();
    }

    public final void setCoinPrice(int price)
    {
        coinPrice = price;
        coinPriceText = (new StringBuffer(String.valueOf(GameCore.formatMoney(price)))).append(GameLabels.coinUnit).toString();
    }

    public ShopItem()
    {
        icon = new Picture();
    }
}
