class FriendForm {}
